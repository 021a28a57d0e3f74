package talvatra;

/** Where an operation prints its lines for the user. */
public interface ConsoleOutput {
  void print(String line);
}
