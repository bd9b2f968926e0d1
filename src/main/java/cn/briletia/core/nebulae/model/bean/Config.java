package cn.briletia.core.nebulae.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One provider entry of a position's config: the sdk, its slot code, its weight and its trackers.
 */
public class Config {
    private String sdk = "";
    private String position = "";
    private int position_type;
    private String code = "";
    private String dsp_position_id = "";
    private int ratio;
    private List<Tracker> trackers = new ArrayList<>();

    public String getSdk() { return sdk; }
    public String getPosition() { return position; }
    public int getPosition_type() { return position_type; }
    /**
     * A null code from the JSON reads as empty, so callers never get null.
     */
    public String getCode() { return code == null ? "" : code; }
    public String getDsp_position_id() { return dsp_position_id; }
    public int getRatio() { return ratio; }
    /**
     * A null list reads as a new empty list each call, so anything added to it is lost.
     */
    public List<Tracker> getTrackers() { return trackers == null ? new ArrayList<>() : trackers; }
}
