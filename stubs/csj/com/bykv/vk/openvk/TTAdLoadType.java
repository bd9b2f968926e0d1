// Stand-in for the CSJ ad SDK (not served): load type of a slot.
package com.bykv.vk.openvk;

public enum TTAdLoadType {
    LOAD
}
