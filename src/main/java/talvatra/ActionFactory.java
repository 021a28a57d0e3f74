/*
 * Supplies a new ActionItem with no action for the registered "Action" type; load fills it in
 * later.
 */
package talvatra;

final class ActionFactory implements PersistableFactory {

    public Persistable create() {
        return new ActionItem();
    }

}
