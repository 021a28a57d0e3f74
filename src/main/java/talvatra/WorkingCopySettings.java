/*
 * Holds the options of one working copy, covering line endings, ignore, binary and conflict
 * patterns, locking, keyword substitution and encoding, and persists them through ConfigWriter and
 * ConfigReader. Most object fields stay null until their getter fills in a default such as
 * DEFAULT, NATIVE, IGNORE, PLATFORM or NEVER. load uses the current field values as fallbacks for
 * missing keys and migrates two older formats: a comma-separated "globalIgnorePattern" key and the
 * binary extension list kept in ApplicationConfiguration. The options pages read these through the
 * getters and write them back through the setters.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** 
 * Settings for a working copy.
 */
@SuppressWarnings({ "ClassWithTooManyFields", "ClassWithTooManyMethods" })
public final class WorkingCopySettings implements Persistable {
  // Only load uses it, to read the old binary extension list when "binaryPattern2" is absent.
  private final ApplicationConfiguration context;
  private boolean useCommitTimes;
  private boolean useAutoPropsFromConfigFile;
  private boolean keepMergeInputFiles;

  private GlobalIgnoreOption globalIgnoreOption;

  private PatternList globalIgnorePatterns;

  private EolStyle eolStyle;
  private EolInconsistentAction eolInconsistentAction;

  private NativeEolStyle nativeEolStyle;

  private NeedsLockOption needsLock;
  private boolean keepLocksOnCommit;
  private int locksAutomaticScanDelaySecs;

  private boolean useBinaryPatterns;
  private PatternList binaryPatterns;

  private boolean useConflictExtensions;
  private PatternList conflictExtensions;

  private KeywordSubstitution keywordSubstitution;

  // The encoding of local text files; null stands for the platform's default.
  private String encoding;

  public WorkingCopySettings(@NotNull ApplicationConfiguration context) {
    // These two start true; the other booleans start false and the scan delay starts at 0.
    this.useAutoPropsFromConfigFile = true;
    this.useBinaryPatterns = true;
    this.context = context;
  }

  public boolean isUseCommitTimes() {
    return useCommitTimes;
  }

  public void setUseCommitTimes(boolean useCommitTimes) {
    this.useCommitTimes = useCommitTimes;
  }

  public boolean isUseAutoPropsFromConfigFile() {
    return useAutoPropsFromConfigFile;
  }

  public void setUseAutoPropsFromConfigFile(boolean useAutoPropsFromConfigFile) {
    this.useAutoPropsFromConfigFile = useAutoPropsFromConfigFile;
  }

  public boolean isKeepMergeInputFiles() {
    return keepMergeInputFiles;
  }

  public void setKeepMergeInputFiles(boolean keepMergeInputFiles) {
    this.keepMergeInputFiles = keepMergeInputFiles;
  }

  // The getter stores the default in the field, so once it has been called, save writes DEFAULT
  // instead of a null enum.
  public GlobalIgnoreOption getGlobalIgnoreOption() {
    if(globalIgnoreOption == null) {
      globalIgnoreOption = GlobalIgnoreOption.DEFAULT;
    }
    return globalIgnoreOption;
  }

  public void setGlobalIgnoreOption(@NotNull GlobalIgnoreOption ignoreOption) {
    this.globalIgnoreOption = ignoreOption;
  }

  public EolStyle getEolStyle() {
    if(eolStyle == null) {
      eolStyle = EolStyle.NATIVE;
    }
    return eolStyle;
  }

  public void setEolStyle(EolStyle eolStyle) {
    this.eolStyle = eolStyle;
  }

  public EolInconsistentAction getEolInconsistentAction() {
    if(eolInconsistentAction == null) {
      eolInconsistentAction = EolInconsistentAction.IGNORE;
    }
    return eolInconsistentAction;
  }

  public void setEolInconsistentAction(EolInconsistentAction eolInconsistentAction) {
    this.eolInconsistentAction = eolInconsistentAction;
  }

  public NativeEolStyle getNativeEolStyle() {
    if(nativeEolStyle == null) {
      nativeEolStyle = NativeEolStyle.PLATFORM;
    }
    return nativeEolStyle;
  }

  public void setNativeEolStyle(NativeEolStyle nativeEolStyle) {
    this.nativeEolStyle = nativeEolStyle;
  }

  public PatternList getGlobalIgnorePatterns() {
    // Created lazily and kept in the field, so later calls return the same list object.
    if(globalIgnorePatterns == null) {
      globalIgnorePatterns = new PatternList("", '\n');
    }
    return globalIgnorePatterns;
  }

  public void setGlobalIgnorePatterns(PatternList globalIgnorePatterns) {
    this.globalIgnorePatterns = globalIgnorePatterns;
  }

  public boolean isKeepLocksOnCommit() {
    return keepLocksOnCommit;
  }

  public void setKeepLocksOnCommit(boolean keepLocksOnCommit) {
    this.keepLocksOnCommit = keepLocksOnCommit;
  }

  public PatternList getBinaryPatterns() {
    if(binaryPatterns == null) {
      // The default list holds two patterns, "*.ai" and "*.pdf", separated by a newline.
      binaryPatterns = new PatternList("*.ai\n*.pdf", '\n');
    }

    return binaryPatterns;
  }

  public void setBinaryPatterns(PatternList binaryPatterns) {
    this.binaryPatterns = binaryPatterns;
  }

  public boolean isUseBinaryPatterns() {
    return useBinaryPatterns;
  }

  public void setUseBinaryPatterns(boolean useBinaryPatterns) {
    this.useBinaryPatterns = useBinaryPatterns;
  }

  public PatternList getConflictExtensions() {
    if(conflictExtensions == null) {
      conflictExtensions = new PatternList("", '\n');
    }
    return conflictExtensions;
  }

  public void setConflictExtensions(PatternList conflictExtensions) {
    this.conflictExtensions = conflictExtensions;
  }

  public NeedsLockOption getNeedsLock() {
    // NEVER is stored on first read, so save writes it from then on.
    if(this.needsLock == null) {
      needsLock = NeedsLockOption.NEVER;
    }
    return needsLock;
  }

  public void setNeedsLock(NeedsLockOption needsLock) {
    this.needsLock = needsLock;
  }

  public boolean isUseConflictExtensions() {
    return useConflictExtensions;
  }

  public void setUseConflictExtensions(boolean useConflictExtensions) {
    this.useConflictExtensions = useConflictExtensions;
  }

  public KeywordSubstitution getKeywordSubstitution() {
    if(keywordSubstitution == null) {
      keywordSubstitution = KeywordSubstitution.DEFAULT;
    }
    return keywordSubstitution;
  }

  public void setKeywordSubstitution(KeywordSubstitution options) {
    this.keywordSubstitution = options;
  }

  // No range check: the value is stored and saved exactly as given.
  public int getLocksAutomaticScanDelaySecs() {
    return locksAutomaticScanDelaySecs;
  }

  public void setLocksAutomaticScanDelaySecs(int locksAutomaticScanDelaySecs) {
    this.locksAutomaticScanDelaySecs = locksAutomaticScanDelaySecs;
  }

  // No lazy default here; a null encoding stays null, and save then skips the key.
  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  // Key names form the stored format and must match those in load. Enum fields are written
  // raw, which may be null. Pattern lists go through their getters, so they are never null here.
  public void save(@NotNull ConfigWriter serializer) {
    serializer.writeBoolean("useCommitTimes", useCommitTimes);
    serializer.writeBoolean("useAutoPropsFromConfigFile", useAutoPropsFromConfigFile);
    serializer.writeBoolean("keepMergeInputFiles", keepMergeInputFiles);

    ConfigUtils.writeEnum(serializer, "globalIgnoreOption", globalIgnoreOption);

    // Joined with '\n', the same separator load passes to PatternList when reading the value back.
    serializer.writeString("globalIgnorePatterns", getGlobalIgnorePatterns().join( '\n'));

    ConfigUtils.writeEnum(serializer, "eolStyle", eolStyle);
    ConfigUtils.writeEnum(serializer, "eolInconsistentAction", eolInconsistentAction);

    ConfigUtils.writeEnum(serializer, "nativeEolStyle", nativeEolStyle);

    ConfigUtils.writeEnum(serializer, "needsLock", needsLock);
    serializer.writeBoolean("keepLocksOnCommit", keepLocksOnCommit);

    // The raw field is passed, so format receives null if getKeywordSubstitution was never called.
    serializer.writeString("keywordSubstitution", KeywordSubstitution.format(keywordSubstitution));
    serializer.writeInt("locksAutomaticScanDelaySecs", locksAutomaticScanDelaySecs);
    serializer.writeBoolean("useBinaryPatterns", useBinaryPatterns);
    // Load also uses the presence of this key to decide whether the old binary extension list must
    // be migrated.
    serializer.writeString("binaryPattern2", getBinaryPatterns().join( '\n'));
    serializer.writeBoolean("useConflictExtensions", useConflictExtensions);
    serializer.writeString("conflictExtensions", getConflictExtensions().join( '\n'));
    // Skipped when null, so on load the object keeps whatever encoding it already holds.
    if (encoding != null) {
      serializer.writeString("encoding", encoding);
    }
  }

  public void load(@NotNull ConfigReader deserializer) throws ConfigException {
    useCommitTimes = deserializer.readBoolean("useCommitTimes", useCommitTimes);
    useAutoPropsFromConfigFile = deserializer.readBoolean("useAutoPropsFromConfigFile", useAutoPropsFromConfigFile);
    keepMergeInputFiles = deserializer.readBoolean("keepMergeInputFiles", keepMergeInputFiles);

    globalIgnoreOption = (GlobalIgnoreOption)ConfigUtils.readEnum(deserializer,
                                                                     "globalIgnoreOption",
                                                                     globalIgnoreOption,
                                                                     GlobalIgnoreOption.TYPE);

    // The old key held a comma-separated list; when it is present its commas become newlines and
    // it serves as the fallback for the new key, so "a,b" becomes "a\nb" unless
    // "globalIgnorePatterns" is stored.
    final String ignorePatternToMigrate = deserializer.readString("globalIgnorePattern", null);
    final String patterns = deserializer.readString("globalIgnorePatterns", ignorePatternToMigrate != null ? ignorePatternToMigrate.replace(',', '\n') : getGlobalIgnorePatterns().join('\n'));
    // A null result leaves the field null, and getGlobalIgnorePatterns then recreates its default
    // list on the next access.
    globalIgnorePatterns = patterns != null ? new PatternList(patterns, '\n') : null;

    eolStyle = (EolStyle)ConfigUtils.readEnum(deserializer,
                                                            "eolStyle",
                                                            eolStyle,
                                                            EolStyle.TYPE);
    eolInconsistentAction = (EolInconsistentAction)ConfigUtils.readEnum(deserializer,
                                                                    "eolInconsistentAction",
                                                                    eolInconsistentAction,
                                                                    EolInconsistentAction.TYPE);

    nativeEolStyle = (NativeEolStyle)ConfigUtils.readEnum(deserializer,
                                                                  "nativeEolStyle",
                                                                  nativeEolStyle,
                                                                  NativeEolStyle.TYPE);
    needsLock = (NeedsLockOption)ConfigUtils.readEnum(deserializer,
                                                             "needsLock",
                                                             needsLock,
                                                             NeedsLockOption.TYPE);
    keepLocksOnCommit = deserializer.readBoolean("keepLocksOnCommit", keepLocksOnCommit);
    // Unlike the other keys, the fallback is null rather than the current value, so a missing key
    // hands null to KeywordSubstitution.parse.
    keywordSubstitution = KeywordSubstitution.parse(deserializer.readString("keywordSubstitution", null));
    locksAutomaticScanDelaySecs = deserializer.readInt("locksAutomaticScanDelaySecs", locksAutomaticScanDelaySecs);

    // Read with a null default first, only to find out whether the key is stored.
    String configuredEndings = deserializer.readString("binaryPattern2", null);
    if(configuredEndings == null) {
      // migrate the old comma-separated list of binary file extensions
      final String oldEndingsList = context.getBinaryFileExtensions();
      if(oldEndingsList != null) {
        final StringBuilder sb = new StringBuilder();
        for(String ending : (List<String>)StringUtil.split(StringUtil.normalize(oldEndingsList), ",", false)) {
          String extension = StringUtil.trimToNull(ending);
          if(extension != null) {
            sb.append("*.");
            sb.append(extension);
            sb.append('\n');
          }
        }
        // Keeps the trailing newline; if every piece was skipped the string is empty.
        configuredEndings = sb.toString();
      }
      else {
        // With neither the key nor an old list, the current patterns (the lazy default) become the
        // value.
        configuredEndings = getBinaryPatterns().join('\n');
      }
    }
    // The key is read again so a stored value wins; only when it is absent does the migrated or
    // default text apply.
    binaryPatterns = new PatternList(deserializer.readString("binaryPattern2", configuredEndings), '\n');
    // The fallback depends on configuredEndings rather than the constructor's true: an old list
    // that yielded no entries gives an empty string and so false, while any non-empty text gives
    // true.
    useBinaryPatterns = deserializer.readBoolean("useBinaryPatterns", configuredEndings.length() > 0);

    useConflictExtensions = deserializer.readBoolean("useConflictExtensions", useConflictExtensions);
    // The fallback is the current list, created empty by the getter if none exists yet.
    conflictExtensions = new PatternList(deserializer.readString("conflictExtensions", getConflictExtensions().join('\n')), '\n');
    // Keeps the current encoding when the key is missing, which matches save skipping the key for
    // null.
    encoding = deserializer.readString("encoding", encoding);
  }
}
