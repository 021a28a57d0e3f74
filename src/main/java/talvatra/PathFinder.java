/*
 * Path builder that records the path of one action: whenever an item with the same id, compared by
 * reference, is reached, its path is written to result[0].
 */
package talvatra;

final class PathFinder extends PathMenuBuilder {
  final MenuAction target;
  final String[] result;

  PathFinder(Namer namer, MenuAction target, String[] result) {
    super(namer);
    this.target = target;
    this.result = result;
  }

  protected void appendItem(String path, MenuAction actionId) {
    if (actionId == target) {
      result[0] = path;
    }
  }

}
