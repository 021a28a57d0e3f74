package talvatra;

import java.util.List;

/** How a dry merge went: the errors (conflicts) it met; none means it succeeded. */
public record DryMergeResult(List<String> errors) {
  public boolean isSuccessful() {
    return errors.isEmpty();
  }

  public List<String> getErrors() {
    return errors;
  }
}
