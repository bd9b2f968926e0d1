package cn.briletia.core.nebulae.model.bean;

import java.util.List;

/**
 * The configs of one position request; is_up records that its statistics went out.
 */
public class AConfigsGroup {
    private final List<Config> configsGroup;
    /**
     * Starts false.
     */
    private boolean is_up;

    /**
     * The list is kept, not copied; later changes to it show through.
     */
    public AConfigsGroup(List<Config> configsGroup) { this.configsGroup = configsGroup; }

    public List<Config> getConfigsGroup() { return configsGroup; }
    public boolean is_up() { return is_up; }
    public void set_up(boolean up) { this.is_up = up; }
}
