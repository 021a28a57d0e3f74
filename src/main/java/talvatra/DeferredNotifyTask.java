/*
 * Runnable that, when run, first calls finish() on the owning operation and then hands the stored
 * result to the listener.
 */
package talvatra;

class DeferredNotifyTask
  implements Runnable
{
  final CompletionListener listener;
  final OperationResult result;
  final AsyncOperation owner;

  DeferredNotifyTask(AsyncOperation owner, CompletionListener listener, OperationResult result)
  {
    this.owner = owner;

    this.listener = listener;
    this.result = result;
  }

  public void run()
  {
    owner.finish();
    listener.onCompleted(result);
  }
}
