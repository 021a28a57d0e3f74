package talvatra;

/** What runs once a task has completed. */
public abstract class TaskCallback {
  public abstract void execute();
}
