package talvatra;

import java.util.function.Consumer;

/** Something enabled or disabled by a binding. */
public interface EnablementTarget extends Consumer<Boolean> {
}
