/*
 * Receives ProblemException reports; ObjectReader sends its own problems here and also passes the
 * handler to each ChildFetcher's reportUnfetched.
 */
package talvatra;

public interface ProblemHandler {

    void reportProblem(ProblemException aException);

}
