/*
 * Holds the commit options as mutable fields and persists them through save and load under fixed
 * string keys. The constructor sets the defaults: every boolean true and a remembered-message
 * limit of 10. Because load passes each field's current value as the fallback, a key missing from
 * the stored config keeps whatever the object already held. The message limit is passed through
 * MathUtil.clamp with bounds 10 and 50 both in its setter and on load. The missed-check mode
 * starts as null, and its getter substitutes WARN.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CommitSettings
        implements Persistable {

    private boolean showDirectoryConfigurationPage;
    private boolean skipChangeSetOrChangelistEntries;
    private boolean addUnversionedFiles;
    private boolean removeMissingFiles;
    private boolean detectMoves;
    private boolean removeRemovedParentDirectories;
    private boolean removeEmptyParentDirectories;
    private boolean remindToEnterCommitMessage;
    private boolean trimWhitespacesFromCommitMessage;
    private boolean warnForCaseChangedFiles;
    /**
     * The constructor assigns this directly. The setter and load route it through
     * MathUtil.clamp(10, value, 50), the same bounds the settings page gives its IntegerInput, so
     * a change to one range should be matched in the other.
     */
    private int maxCommitMessagesToRemember;
    /**
     * The constructor does not set this, so it stays null until setMissedCheck, load or the first
     * getMissedCheck call assigns it.
     */
    private MissedCheckMode missedCheck;

    /**
     * Every option is given a value here except missedCheck, which stays null.
     */
    public CommitSettings () {
        this.showDirectoryConfigurationPage = true;
        this.skipChangeSetOrChangelistEntries = true;
        this.addUnversionedFiles = true;
        this.removeMissingFiles = true;
        this.detectMoves = true;
        this.removeRemovedParentDirectories = true;
        this.removeEmptyParentDirectories = true;
        this.remindToEnterCommitMessage = true;
        this.trimWhitespacesFromCommitMessage = true;
        this.warnForCaseChangedFiles = true;
        this.maxCommitMessagesToRemember = 10;
    }

    public boolean isShowDirectoryConfigurationPage () {
        return this.showDirectoryConfigurationPage;
    }

    public void setShowDirectoryConfigurationPage (final boolean showDirectoryConfigurationPage) {
        this.showDirectoryConfigurationPage = showDirectoryConfigurationPage;
    }

    public boolean isSkipChangeSetOrChangelistEntries () {
        return this.skipChangeSetOrChangelistEntries;
    }

    public void setSkipChangeSetOrChangelistEntries (final boolean skipChangeSetOrChangelistEntries) {
        this.skipChangeSetOrChangelistEntries = skipChangeSetOrChangelistEntries;
    }

    public boolean isAddUnversionedFiles () {
        return this.addUnversionedFiles;
    }

    public void setAddUnversionedFiles (final boolean addUnversionedFiles) {
        this.addUnversionedFiles = addUnversionedFiles;
    }

    public boolean isRemoveMissingFiles () {
        return this.removeMissingFiles;
    }

    public void setRemoveMissingFiles (final boolean removeMissingFiles) {
        this.removeMissingFiles = removeMissingFiles;
    }

    public boolean isDetectMoves () {
        return this.detectMoves;
    }

    public void setDetectMoves (final boolean detectMoves) {
        this.detectMoves = detectMoves;
    }

    public boolean isRemoveRemovedParentDirectories () {
        return this.removeRemovedParentDirectories;
    }

    public void setRemoveRemovedParentDirectories (final boolean removeRemovedParentDirectories) {
        this.removeRemovedParentDirectories = removeRemovedParentDirectories;
    }

    public boolean isRemoveEmptyParentDirectories () {
        return this.removeEmptyParentDirectories;
    }

    public void setRemoveEmptyParentDirectories (final boolean removeEmptyParentDirectories) {
        this.removeEmptyParentDirectories = removeEmptyParentDirectories;
    }

    public boolean isRemindToEnterCommitMessage () {
        return this.remindToEnterCommitMessage;
    }

    public void setRemindToEnterCommitMessage (final boolean remindToEnterCommitMessage) {
        this.remindToEnterCommitMessage = remindToEnterCommitMessage;
    }

    public boolean isTrimWhitespacesFromCommitMessage () {
        return this.trimWhitespacesFromCommitMessage;
    }

    public void setTrimWhitespacesFromCommitMessage (final boolean trimWhitespacesFromCommitMessage) {
        this.trimWhitespacesFromCommitMessage = trimWhitespacesFromCommitMessage;
    }

    public int getMaxCommitMessagesToRemember () {
        return this.maxCommitMessagesToRemember;
    }

    public void setMaxCommitMessagesToRemember (final int maxCommitMessagesToRemember) {
        // A page or caller cannot store a value outside the clamp bounds. For example, a requested
        // 100 goes through clamp(10, 100, 50) rather than being kept as is.
        this.maxCommitMessagesToRemember = MathUtil.clamp(10, maxCommitMessagesToRemember, 50);
    }

    public boolean isWarnForCaseChangedFiles () {
        return this.warnForCaseChangedFiles;
    }

    public void setWarnForCaseChangedFiles (final boolean warnForCaseChangedFiles) {
        this.warnForCaseChangedFiles = warnForCaseChangedFiles;
    }

    /**
     * Lazy default: the first call on a null field stores WARN, so the getter changes state. After
     * it runs, save writes WARN instead of null.
     */
    public MissedCheckMode getMissedCheck () {
        if (this.missedCheck == null) {
            this.missedCheck = MissedCheckMode.WARN;
        }
        return this.missedCheck;
    }

    /**
     * Null is accepted here; a later getMissedCheck turns it back into WARN.
     */
    public void setMissedCheck (final MissedCheckMode value) {
        this.missedCheck = value;
    }

    /**
     * The keys written here must match the keys read in load letter for letter. Otherwise a saved
     * value is silently replaced by the current default on the next load.
     */
    public void save (@NotNull final ConfigWriter writer) {
        writer.writeBoolean("showDirectoryConfigurationPage", this.showDirectoryConfigurationPage);
        writer.writeBoolean("skipChangeSetOrChangelistEntries", this.skipChangeSetOrChangelistEntries);
        writer.writeBoolean("addUnversionedFiles", this.addUnversionedFiles);
        writer.writeBoolean("removeMissingFiles", this.removeMissingFiles);
        writer.writeBoolean("detectMoves", this.detectMoves);
        writer.writeBoolean("removeRemovedParentDirectories", this.removeRemovedParentDirectories);
        writer.writeBoolean("removeEmptyParentDirectories", this.removeEmptyParentDirectories);
        writer.writeBoolean("remindToEnterCommitMessage", this.remindToEnterCommitMessage);
        writer.writeBoolean("trimWhitespacesFromCommitMessage", this.trimWhitespacesFromCommitMessage);
        writer.writeInt("maxCommitMessagesToRemember", this.maxCommitMessagesToRemember);
        writer.writeBoolean("warnForCaseChangedFiles", this.warnForCaseChangedFiles);
        // Writes the raw field and not the getter, so a mode that was never set or read is passed
        // as null.
        ConfigUtils.writeEnum(writer, "missedCheck", this.missedCheck);
    }

    /**
     * Each read passes the current field value as the default. A fresh instance therefore falls
     * back to the constructor defaults, and an already loaded instance keeps its previous values.
     * Reader failures surface as ConfigException.
     */
    public void load (@NotNull final ConfigReader reader)
            throws ConfigException {
        this.showDirectoryConfigurationPage = reader.readBoolean("showDirectoryConfigurationPage", this.showDirectoryConfigurationPage);
        this.skipChangeSetOrChangelistEntries = reader.readBoolean("skipChangeSetOrChangelistEntries", this.skipChangeSetOrChangelistEntries);
        this.addUnversionedFiles = reader.readBoolean("addUnversionedFiles", this.addUnversionedFiles);
        this.removeMissingFiles = reader.readBoolean("removeMissingFiles", this.removeMissingFiles);
        this.detectMoves = reader.readBoolean("detectMoves", this.detectMoves);
        this.removeRemovedParentDirectories = reader.readBoolean("removeRemovedParentDirectories", this.removeRemovedParentDirectories);
        this.removeEmptyParentDirectories = reader.readBoolean("removeEmptyParentDirectories", this.removeEmptyParentDirectories);
        this.remindToEnterCommitMessage = reader.readBoolean("remindToEnterCommitMessage", this.remindToEnterCommitMessage);
        this.trimWhitespacesFromCommitMessage = reader.readBoolean("trimWhitespacesFromCommitMessage", this.trimWhitespacesFromCommitMessage);
        // The clamp is applied to the stored number too, so a hand-edited value such as 5 or 500
        // is pulled back to the 10 to 50 bounds before it is used.
        this.maxCommitMessagesToRemember = MathUtil.clamp(10, reader.readInt("maxCommitMessagesToRemember", this.maxCommitMessagesToRemember), 50);
        this.warnForCaseChangedFiles = reader.readBoolean("warnForCaseChangedFiles", this.warnForCaseChangedFiles);
        // The fallback is the current field, which can be null on a fresh instance; getMissedCheck
        // later turns that null into WARN.
        this.missedCheck = (MissedCheckMode)ConfigUtils.readEnum(reader, "missedCheck", this.missedCheck, MissedCheckMode.ALL);
    }
}
