// Stand-in for the GDT ad SDK (not served): data bound to an ad view; placeholder ads are images (pattern type 1).
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
