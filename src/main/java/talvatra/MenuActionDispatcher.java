package talvatra;

/**
 * Routes an action id to handling code, along with a supplier for the menu to act on.
 */
public interface MenuActionDispatcher {

    public void dispatch(String actionId, MenuSupplier menuSupplier);

}
