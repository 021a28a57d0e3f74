package talvatra;

/** What a URL chooser asks its dialog: the entered URLs, how to show a URL and the layout its repository uses. */
public interface UrlChooserContext {
  UrlHistory getUrlHistory();

  UrlFormatter getUrlFormatter();

  TagBranchLayout findTagLayout(RepositoryUrl repositoryLocation);
}
