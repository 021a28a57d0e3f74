/*
 * Maps action ids to MenuHandlers and, on dispatch, passes the supplier's menu to the handler
 * found. Check.isTrue allows each id to be registered only once.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class MenuActionRegistry implements MenuActionDispatcher {

    private final Map handlers;

    public MenuActionRegistry() {
        this.handlers = new HashMap();
    }

    public void dispatch(String id, MenuSupplier menuSupplier) {
        final MenuHandler handler = (MenuHandler) this.handlers.get(id);
        // An unregistered id fails with ConfigException instead of being ignored.
        if (handler == null) {
            throw new ConfigException("No handler registered for " + id);
        }

        // getMenu is called only after a handler is found, so a lazy supplier creates no menu for
        // an unknown id.
        handler.handle(menuSupplier.getMenu());
    }

    public void register(String actionId, MenuHandler handler) {
        if (actionId == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (handler == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		Check.isTrue(!this.handlers.containsKey(actionId));
        this.handlers.put(actionId, handler);
    }

}
