package com.cynerix.android.checkin.workflow;

import com.cynerix.android.base.IconnApp;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Describes application state during Check-In process
 * If filled with data that means that user left
 * application, and may expect to resume the process later
 */
public class CheckInPersistentState {

    private String placeId;
    private List<SocialNetworkNames> postedNetworks;
    private int tableNumber;
    private boolean isCheckInRegistered;
    private boolean isPostOnly;

    public CheckInPersistentState() {
        // The list is never null after construction, though setPostedNetworks can replace it.
        postedNetworks = new ArrayList<>();
    }

    public CheckInPersistentState(String placeId, int tableNumber, boolean isPostOnly) {
        this();
        this.placeId = placeId;
        this.tableNumber = tableNumber;
        this.isPostOnly = isPostOnly;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     * Returns the stored list itself, not a copy, so additions to it change this state. The
     * workflow copies it and adds only successful posts through addPostedNetwork.
     */
    public List<SocialNetworkNames> getPostedNetworks() {
        return postedNetworks;
    }

    public void setPostedNetworks(List<SocialNetworkNames> postedNetworks) {
        this.postedNetworks = postedNetworks;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
    }

    /**
     * Duplicates are not filtered out.
     */
    public void addPostedNetwork(SocialNetworkNames name) {
        postedNetworks.add(name);
    }

    public boolean isCheckInRegistered() {
        return isCheckInRegistered;
    }

    /**
     * Set once the server accepts the check-in, so a resumed run does not send it again.
     */
    public void setIsCheckInRegistered(boolean isCheckInRegistered) {
        this.isCheckInRegistered = isCheckInRegistered;
    }

    public boolean isPostOnly() {
        return isPostOnly;
    }

    public void setIsPostOnly(boolean isPostOnly) {
        this.isPostOnly = isPostOnly;
    }

    /**
     * The result depends on which controllers IconnApp reports as in use at call time, not only on
     * the stored fields.
     */
    public boolean isInterrupted() {
        Set<SocialNetworkNames> authorizedNotPostedNetworksSet = new HashSet<>();
        for (BaseSocialController controller : IconnApp.get().usedControllers()) {
            authorizedNotPostedNetworksSet.add(controller.getNetworkName());
        }
        authorizedNotPostedNetworksSet.removeAll(postedNetworks);
        boolean allPosted = authorizedNotPostedNetworksSet.isEmpty();
        return !(allPosted && isCheckInRegistered);
    }
}
