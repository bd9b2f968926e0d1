/*
 * Holds one bid's tracker URL lists for seven events, as read from JSON, plus a sent flag for each
 * event. The list getters turn a missing list into an empty one, so callers can loop without null
 * checks. The flags are only stored here, so sending each event once depends on callers checking
 * isXSent before sending and calling setXSent afterwards.
 */
package cn.briletia.core.nebulae.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-party tracker URLs of one bid. Each event's list has a sent flag (isXSent/setXSent), so it
 * is reported at most once.
 */
public class Tracker {
    /**
     * Empty until parsing supplies a value; unlike the lists, its getter has no null guard.
     */
    private String bid_id = "";
    private boolean no_fill;
    private List<String> show_urls;
    private List<String> click_urls;
    private List<String> dp_success_urls;
    private List<String> start_download_urls;
    private List<String> finish_download_urls;
    private List<String> start_install_urls;
    private List<String> finish_install_urls;
    /**
     * These are transient, and serializers such as Gson skip transient fields by default, so every
     * parsed Tracker starts with all flags false.
     */
    private transient boolean show_sent;
    private transient boolean click_sent;
    private transient boolean dp_success_sent;
    private transient boolean start_download_sent;
    private transient boolean finish_download_sent;
    private transient boolean start_install_sent;
    private transient boolean finish_install_sent;

    public String getBid_id() { return bid_id; }
    public boolean getNo_fill() { return no_fill; }
    /**
     * A null list yields a new ArrayList on each call, so adding to the result does not change the
     * tracker.
     */
    public List<String> getShow_urls() { return show_urls == null ? new ArrayList<>() : show_urls; }
    public boolean isShowSent() { return show_sent; }
    /**
     * Sets the flag only; the getters keep returning the URLs whatever it holds.
     */
    public void setShowSent(boolean sent) { show_sent = sent; }
    public List<String> getClick_urls() { return click_urls == null ? new ArrayList<>() : click_urls; }
    public boolean isClickSent() { return click_sent; }
    public void setClickSent(boolean sent) { click_sent = sent; }
    public List<String> getDp_success_urls() { return dp_success_urls == null ? new ArrayList<>() : dp_success_urls; }
    public boolean isDpSuccessSent() { return dp_success_sent; }
    public void setDpSuccessSent(boolean sent) { dp_success_sent = sent; }
    public List<String> getStart_download_urls() { return start_download_urls == null ? new ArrayList<>() : start_download_urls; }
    public boolean isStartDownloadSent() { return start_download_sent; }
    public void setStartDownloadSent(boolean sent) { start_download_sent = sent; }
    public List<String> getFinish_download_urls() { return finish_download_urls == null ? new ArrayList<>() : finish_download_urls; }
    public boolean isFinishDownloadSent() { return finish_download_sent; }
    public void setFinishDownloadSent(boolean sent) { finish_download_sent = sent; }
    public List<String> getStart_install_urls() { return start_install_urls == null ? new ArrayList<>() : start_install_urls; }
    public boolean isStartInstallSent() { return start_install_sent; }
    public void setStartInstallSent(boolean sent) { start_install_sent = sent; }
    public List<String> getFinish_install_urls() { return finish_install_urls == null ? new ArrayList<>() : finish_install_urls; }
    public boolean isFinishInstallSent() { return finish_install_sent; }
    public void setFinishInstallSent(boolean sent) { finish_install_sent = sent; }
}
