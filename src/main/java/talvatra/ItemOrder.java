/*
 * Ordering that ranks objects, with two shared instances, DEFAULT and ALTERNATE.
 */
package talvatra;

public interface ItemOrder extends Ordering {
	ItemOrder DEFAULT = new DefaultItemOrder();
	ItemOrder ALTERNATE = new AlternateItemOrder();

	int rank(Object obj);
}
