package talvatra;

/** A value no branch of the code provides for. */
final class UnexpectedValueException extends RuntimeException {
}
