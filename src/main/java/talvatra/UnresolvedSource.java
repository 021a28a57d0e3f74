package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.ItemChangeListener;

/**
 * A source file of the merge with the ways it may be resolved: by default merge (the only way when it
 * merges cleanly), taking the source directly, or merging it to its target.
 */
public final class UnresolvedSource {
  private final MergeAction action;
  private final FileEntry file;
  private final SvnPath mergeTarget;
  private final boolean defaultMergeable;
  private final List<ItemChangeListener> listeners = new ArrayList<>();
  private SvnPath resolution;
  private ResolutionMode resolutionMode;

  UnresolvedSource(@NotNull FileEntry file, @NotNull SvnPath mergeTarget, boolean defaultMergeable) {
    this.file = file;
    this.action = file.getAction();
    this.mergeTarget = mergeTarget;
    this.defaultMergeable = defaultMergeable;
  }

  public List<MergeAction> getActions() { return List.of(action); }
  public MergeAction getPrimaryAction() { return action; }
  public List<MergeAction> getRelatedActions() { return List.of(); }
  public List<MergeAction> getKeptActions() { return List.of(); }
  public SvnPath getDirectSource() { return action.getPath(); }
  public SvnPath getMergeTarget() { return mergeTarget; }
  /** A second source only moved or copied files have; none here. */
  public SvnPath getSecondarySource() { return null; }
  public boolean isDefaultMergeable() { return defaultMergeable; }
  public boolean isCombined() { return false; }
  public boolean isFileBased() { return true; }
  public List<FileEntry> getFiles() { return List.of(file); }
  public String getDirectSourceFlag() { return "take source"; }
  public String getMergeTargetFlag() { return "merge to target"; }
  public String getSpecialMergeFlag() { return "special merge"; }
  public SvnPath getResolution() { return resolution; }
  public ResolutionMode getResolutionMode() { return resolutionMode; }

  public void setResolution(SvnPath resolution) {
    this.resolution = resolution;
    fire();
  }

  public void setResolutionMode(ResolutionMode mode) {
    this.resolutionMode = mode;
    fire();
  }

  public void addChangeListener(@NotNull ItemChangeListener listener) {
    listeners.add(listener);
  }

  private void fire() {
    for (ItemChangeListener listener : listeners) {
      listener.itemChanged(this);
    }
  }
}
