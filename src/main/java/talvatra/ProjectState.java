package talvatra;

/** State derived from a project's working copies, cached by Project until cleared. */
final class ProjectState {
}
