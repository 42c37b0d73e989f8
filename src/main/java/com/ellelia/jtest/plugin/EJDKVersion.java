package com.ellelia.jtest.plugin;

/**
 * Constants must stay in ascending release order, because isJDKEqualsOrHigher compares ordinals.
 */
public enum EJDKVersion {
  Java1_5,
  Java1_6,
  Java1_7,
  Java1_8,
  Java9,
  Java10,
  Java11;

  public boolean isJDKEqualsOrHigher(EJDKVersion versionToCompare) {
    return this.ordinal() >= versionToCompare.ordinal(); // assuming that ordinal is set in a increasing order according to jdk version
  }
  
  public static EJDKVersion toJDKVersion(String version) {
    if ("1.5".equals(version)) { //$NON-NLS-1$
      return Java1_5;      
    } else if ("1.6".equals(version)) { //$NON-NLS-1$
      return Java1_6;
    } else if ("1.7".equals(version)) { //$NON-NLS-1$
      return Java1_7;
    } else if ("1.8".equals(version)) { //$NON-NLS-1$
      return Java1_8;
    } else if ("1.9".equals(version) || "9".equals(version)) { //$NON-NLS-1$
      return Java9;
    } else if ("10".equals(version)) { //$NON-NLS-1$
      return Java10;
    } else if ("11".equals(version)) { //$NON-NLS-1$
      return Java11;
    }
    // Null and unrecognised strings fall back to the lowest version, so releases newer than 11
    // rank as Java1_5.
    return EJDKVersion.Java1_5;
  }
}
