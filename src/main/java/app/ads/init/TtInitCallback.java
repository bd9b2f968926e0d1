/*
 * Receives the TT SDK init result; success does nothing, and failure only logs the error code and
 * message through AdLogger.
 */
package app.ads.init;

import com.bykv.vk.openvk.TTVfSdk;

import app.ad.common.AdLogger;

import org.jetbrains.annotations.Nullable;

/**
 * @Description 初始化监听回调类
 **/
public final class TtInitCallback implements TTVfSdk.InitCallback {
	@Override
	public void success() {
	}

	@Override
	public void fail(int code, @Nullable String msg) {
		AdLogger.logError("code: " + code + "   msg:" + msg);
	}
}
