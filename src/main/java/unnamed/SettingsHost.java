package unnamed;

/** A settings screen's logic that runs inside an activity or a fragment. */
public interface SettingsHost {}
