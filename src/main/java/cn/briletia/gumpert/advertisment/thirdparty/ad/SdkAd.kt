package cn.briletia.gumpert.advertisment.thirdparty.ad

/**
 * An ad loaded through a third-party SDK manager.
 */
interface SdkAd
