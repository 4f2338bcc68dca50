package app.statusbar;

import app.util.core.RomDetector;

/**
 * The ROM type check under the name StatusBarUtil uses: getRomType() and RomType are
 * {@link RomDetector}'s.
 */
public class RomUtils extends RomDetector {
}
