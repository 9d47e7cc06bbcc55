/*
 * Mutable holder of resource ids for building a pane activity: its layouts, drawer visuals, frame
 * containers and drawer accessibility strings. Each field is 0 until its setter runs, and no value
 * is checked.
 */
package com.lorvivio.shared.ui.activity;

/**
 * Configuration for PaneActivity
 */
public class PaneActivityConfig {

    /**
     * Id of the layout that holds the whole screen.
     */
    private int mainLayoutId;
    private int drawerShadowId;
    private int drawerLayoutId;
    /**
     * Id of the drawable shown as the drawer toggle icon.
     */
    private int drawerIconId;
    /**
     * Id of the container for the navigation fragment.
     */
    private int navigationFrameId;
    /**
     * Id of the container for the content fragments.
     */
    private int contentFrameId;
    /**
     * String id for the description when the drawer opens; drawerCloseDescriptionId is its
     * counterpart for closing.
     */
    private int drawerOpenDescriptionId;
    private int drawerCloseDescriptionId;


    public int getMainLayoutId() {
        return mainLayoutId;
    }

    public void setMainLayoutId(int mainLayoutId) {
        this.mainLayoutId = mainLayoutId;
    }

    public int getDrawerShadowId() {
        return drawerShadowId;
    }

    public void setDrawerShadowId(int drawerShadowId) {
        this.drawerShadowId = drawerShadowId;
    }

    public int getDrawerLayoutId() {
        return drawerLayoutId;
    }

    public void setDrawerLayoutId(int drawerLayoutId) {
        this.drawerLayoutId = drawerLayoutId;
    }

    public int getDrawerIconId() {
        return drawerIconId;
    }

    public void setDrawerIconId(int drawerIconId) {
        this.drawerIconId = drawerIconId;
    }


    public int getNavigationFrameId() {
        return navigationFrameId;
    }

    public void setNavigationFrameId(int navigationFrameId) {
        this.navigationFrameId = navigationFrameId;
    }

    public int getContentFrameId() {
        return contentFrameId;
    }

    public void setContentFrameId(int contentFrameId) {
        this.contentFrameId = contentFrameId;
    }

    public int getDrawerOpenDescriptionId() {
        return drawerOpenDescriptionId;
    }

    public void setDrawerOpenDescriptionId(int drawerOpenDescriptionId) {
        this.drawerOpenDescriptionId = drawerOpenDescriptionId;
    }

    public int getDrawerCloseDescriptionId() {
        return drawerCloseDescriptionId;
    }

    public void setDrawerCloseDescriptionId(int drawerCloseDescriptionId) {
        this.drawerCloseDescriptionId = drawerCloseDescriptionId;
    }
}
