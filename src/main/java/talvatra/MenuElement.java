/*
 * Common type for menu elements, covering text through a namer, visitor dispatch and persistence,
 * plus one shared placeholder instance.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

interface MenuElement extends Persistable {
  String getText(@NotNull Namer namer);

  void accept(@NotNull MenuVisitorTarget menuVisitorTarget);

  MenuElement PLACEHOLDER = new PlaceholderElement();
}
