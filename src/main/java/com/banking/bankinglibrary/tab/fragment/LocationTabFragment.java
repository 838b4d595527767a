/*
 * Drives the tablet location screen: a map with a floating details panel (location_details) and a
 * toggleable list of locations. selectLocation animates the camera to a location unless it is
 * already there, then openLocationDetail places the panel relative to the camera target, swaps in
 * a fresh LocationDetailFragment and highlights the list row. Touches on the map outside the
 * panel, back presses, searches and resets all close the panel through hideDetails. The selected
 * position and the list and panel visibility are saved to the bundle. handleLocationStatus turns
 * them into pendingRestore, which onSearchVisibilityChanged consumes once the map is available to
 * reopen the panel.
 */
package com.banking.bankinglibrary.tab.fragment;

import app.banking.helpers.BankLogoMetrics;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.fragment.LocationDetailFragment;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.BackStackActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import com.banking.bankinglibrary.adapters.LocationAdapter;

import events.AppSession;

/**
 * <b>Description</b>: This class displays locations on a map and also
 * displays locations in a list.
 * 
 */

public class LocationTabFragment extends LocationFragment implements View.OnTouchListener {
    /**
     * The detail fragment currently shown; it is removed from its container when
     * openLocationDetail replaces it.
     */
    public LocationDetailFragment detailFragment;

    /**
     * Built in updateListAdapter. focusPosition marks the highlighted row, with -1 meaning no
     * highlight.
     */
    public LocationAdapter adapter;
    public FrameLayout detailsLayout;

    public ScaleAnimation scaleAnimation;

    /**
     * Keys for saving the list visibility, the details visibility and the
     * selected position.
     */
    public final String visibilityKey = Utils.getString(R.string.key_list_visibility);
    public final String detailVisibilityKey = Utils.getString(R.string.key_list_detail_visibility);
    public final String positionKey = Utils.getString(R.string.key_list_loc_pos);

    /**
     * Row index of the open location; saved under positionKey and restored when the details were
     * visible.
     */
    public int selectedPosition;

    /*
     * This flag triggers the reopen of details after the saved state was
     * restored.
     */
    public boolean pendingRestore;

    /**
     * Detects touches outside the detailsLayout and closes the details view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /* Check whether the pointer is inside the detailsLayout when touched */
        boolean inside = false;
        float x = event.getX();
        float y = event.getY();
        float detailsX = 0, detailsY = 0;
        int w = 0, h = 0;
        // Without a details layout, touches are ignored entirely.
        if (detailsLayout != null) {
            detailsX = detailsLayout.getX();
            detailsY = detailsLayout.getY();
            w = detailsLayout.getWidth();
            h = detailsLayout.getMeasuredHeight();

            // The hit area is the panel box with its bottom shortened by twice the bank logo
            // height plus 4 px. Example: y=100, h=400, logo height 20 counts touches as inside
            // only when y < 456.
            if (x > detailsX && y > detailsY && x < detailsX + w) {
                BankLogoMetrics.measureBankLogo();
                inside = y < detailsY + h - (2 * BankLogoMetrics.bankLogoHeight) - 4;
            }

            if (!inside && detailsLayout.getVisibility() == View.VISIBLE) {
                hideDetails();
            }
        }

        // Returning false lets the map still receive and handle the touch.
        return false;

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void positionDetails(FrameLayout detailsLayout, int position) {

        // If no LocationDataContainer is in the session, the panel is neither placed nor is the
        // camera moved.
        LocationDataContainer container = (LocationDataContainer) AppSession.getInstance().getUiContainer(
                LocationDataContainer.class.getName());

        if (null != container) {
            // Throws if position is outside the list or the coordinates do not parse as doubles.
            Location location = (Location) container.getList().get(position);
            double latitude = Double.parseDouble(location.getLatitude());
            double longitude = Double.parseDouble(location.getLongitude());
            LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);

            /*
             * Get the screen location of the camera target
             */
            Projection projection = googleMap.getProjection();
            // Uses the camera target before the camera moves. prevGeoPoint records it for
            // selectLocation's same-place check.
            Point screenLocation = projection.toScreenLocation(googleMap.getCameraPosition().target);
            prevGeoPoint = googleMap.getCameraPosition().target;
            /*
             * Position the detail layout left of and above the screen location.
             */
            int left = screenLocation.x - this.detailsLayout.getWidth();
            BankLogoMetrics.measureBankLogo();
            left = left - BankLogoMetrics.bankLogoWidth;
            int top = screenLocation.y;
            BankLogoMetrics.measureBankLogo();
            top = top - BankLogoMetrics.bankLogoHeight;
            
            // With an active session, the panel is raised by half the portrait menu height plus 20
            // px on xlarge screens or 10 px otherwise. Example: menu height 80 gives 60 or 50.
            if (BaseBankingFragment.isSessionActive()) {
            	Configuration config = getApplicationContext().getResources().getConfiguration();
            	 boolean isTablet = (config.screenLayout &
                         Configuration.SCREENLAYOUT_SIZE_MASK) ==
                         Configuration.SCREENLAYOUT_SIZE_XLARGE;
            	 int topOffset =  isTablet?(int) getResources().getDimension(R.dimen.Menu_height_portrait)/2 + 20 : (int) getResources().getDimension(R.dimen.Menu_height_portrait)/2 + 10;
            	 top = top - topOffset;
            }
            
            detailsLayout.setX(left);
            detailsLayout.setY(top);

            // Moves the camera without animation; the panel stays where it was computed from the
            // old target.
            CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
            googleMap.moveCamera(update);

        }

    }

    @Override
    public void openLocationDetail(final int rowId) {
        // Returns quietly while the activity, map container or locations are not yet available.
        if (getActivity() == null || mapViewContainer == null || locations == null)
            return;
        
        // Registers this fragment so that touches outside the open panel close it.
        mapViewContainer.setOnTouchListener(this);
        selectedPosition = rowId;
        detailsLayout = (FrameLayout) getActivity().findViewById(R.id.location_details);

        getIntent().putExtra("position", rowId);
        getIntent().putExtra("KEY_LATITUDE", this.startLatitude);
        getIntent().putExtra("KEY_LONGITUDE", this.startLongitude);

        positionDetails(detailsLayout, rowId);

        // When a panel is already showing, the old detail fragment's back-stack entry is popped
        // and the fragment is removed. Its id is dropped from fragmentsById under a lock on the
        // controller, so the new fragment can be registered for the same container.
        if (detailsLayout.getVisibility() == View.VISIBLE) {
            getActivity().getSupportFragmentManager().popBackStack();
            IFSActivityController uiController = (IFSActivityController) getActivity();
            LocationDetailFragment oldFragment = detailFragment;
            // Remove the previous detail fragment from its container
            synchronized (uiController) {
                if (oldFragment != null && uiController.fragmentsById.containsKey(R.id.location_details)) {
                    FragmentManager fragmentManager = uiController.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(oldFragment);
                    transaction.commit();
                    uiController.fragmentsById.remove(Integer.valueOf(R.id.location_details));
                }
            }
        }

        // A new fragment is created for every opening rather than updating the old one.
        detailFragment = new LocationDetailFragment();
        IFSActivityController uiController = (IFSActivityController) getActivity();
        uiController.addFragmentToStack(detailFragment, R.id.location_details);

        detailsLayout.setVisibility(View.VISIBLE);
        // Highlights and scrolls to the chosen row only when both the adapter and the list exist.
        if (null != adapter && null != locationList) {
            adapter.focusPosition = rowId;
            adapter.notifyDataSetChanged();
            locationList.setSelection(rowId);
        }
    }

    @Override
    public void selectLocation(final int position) {
        // Dereferences prevGeoPoint, so it must already hold a camera target.
        Location location = locations.get(position);
        float latitude = Float.parseFloat(location.getLatitude());
        float longitude = Float.parseFloat(location.getLongitude());
        LatLng latLng = new LatLng(latitude, longitude);
        LatLng prevGeoPnt =this.prevGeoPoint;
        double latDiff = Math.abs(prevGeoPnt.latitude - latLng.latitude);
        double longDiff = Math.abs(prevGeoPnt.longitude - latLng.longitude);
        // Within 0.00001 degrees on both axes counts as the same place. Example: (40.0, -74.0) to
        // (40.000005, -74.0) opens details at once without animating.
        boolean samePosition = (latDiff < 0.00001 && longDiff < 0.00001);
        if (samePosition == false) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);

            // Details open only when the 500 ms animation finishes. If the animation is cancelled,
            // nothing opens.
            googleMap.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    openLocationDetail(position);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            openLocationDetail(position);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(positionKey, this.selectedPosition);
        outState.putBoolean(visibilityKey, locationList != null && locationList.getVisibility() == View.VISIBLE);
        boolean detailsVisible = detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE;
        outState.putBoolean(detailVisibilityKey, detailsVisible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(241);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-attach this fragment as listener of the map fragment
        if (null != mapFragment) {
            // Reattaches this fragment as the map fragment's location listener on every resume.
            mapFragment.locationUpdateListener = this;
        }

    }
    
    /**
     * Method used to hide the details view and reset the list focus.
     */
    public void hideDetails() {
        /*
         * If the detailView is visible then hide it.
         */
        if (detailsLayout != null) {
            if (detailsLayout.getVisibility() == View.VISIBLE) {
                // Drops pending messages with what 0 from the item click handler before closing.
                if (this.itemClickHandler != null) {
                    this.itemClickHandler.removeMessages(0);
                }
                // Pops the detail fragment's back-stack entry. INVISIBLE keeps the panel's space
                // in the layout, and a focus of -1 removes the row highlight.
                getActivity().getSupportFragmentManager().popBackStack();

                detailsLayout.setVisibility(View.INVISIBLE);

                if (adapter != null) {
                    adapter.focusPosition = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

	@Override
	public void onSearchDone() {
		// remove the detail view if it's displayed
		hideDetails();
        super.onSearchDone();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// remove the detail view if it's displayed
	     if(detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE && 
	    		 (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
				getActivity().getSupportFragmentManager().popBackStack();
				findViewById(R.id.location_details).setVisibility(View.INVISIBLE);
				return true;
			}

	     // Back with intent extras present leaves through BackStackActivity.popOrLoginIntent,
	     // releases the map views and finishes. Without extras, the key is not consumed.
	     if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
	             && (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_DOWN)
	             && getActivity().getIntent().getExtras() != null) {
	         startActivity(BackStackActivity.popOrLoginIntent(getActivity()));
	         releaseMapViews();
	         finish();
	         return true;
	     }

		return false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the panel open closes it and also finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && getActivity().findViewById(R.id.location_details).getVisibility() == View.VISIBLE) {
            hideDetails();
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void updateListAdapter() {
    	// The params are changed only when locations is null, to WRAP_CONTENT after the superclass
    	// builds its adapter.
    	ViewGroup.LayoutParams params = locationList.getLayoutParams();
    	if (locations != null) {
			adapter = new LocationAdapter(this.getApplicationContext(),
		               locations);
		       locationList.setAdapter(adapter);
		   } else {
			   super.updateListAdapter();
		       params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		   }	
    }

	@Override
	public void clearSearch() {
		// Assumes the host is a LocationActivity; a null search field is skipped, but the
		// search-this-area button is still hidden.
		TextView editText = ((LocationActivity)getActivity()).searchField;
		if (editText != null) {
			editText.getEditableText().clear();
		}
		searchThisAreaButton.setVisibility(View.GONE);
	}

	@Override
	public void handleLocationStatus(Bundle savedInstanceState) {
		super.handleLocationStatus(savedInstanceState);
		// Only records state here. The panel is reopened later in onSearchVisibilityChanged, once
		// the map can place it.
		if (savedInstanceState != null) {
            boolean visibility = savedInstanceState.getBoolean(visibilityKey);
            locationList.setVisibility(visibility? View.VISIBLE: View.INVISIBLE);
            boolean detailsWereVisible = savedInstanceState.getBoolean(detailVisibilityKey);
            if (detailsWereVisible) {
                this.selectedPosition = savedInstanceState.getInt(positionKey);
                this.pendingRestore = true;
            }
        }
	}

	@Override
	public void bindViews() {
		super.bindViews();
		if (scaleAnimation == null) {

            // Scales only horizontally, from 0 to full width, pivoting at 1.2 of its own width and
            // at mid-height.
            scaleAnimation = new ScaleAnimation(0f, 1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.2f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(700);
	}

	@Override
	public void toggleListMap() {
		// When the list is shown it is hidden with GONE. Otherwise the list toggles between
		// INVISIBLE and VISIBLE, and listShown follows the result.
		if(listShown){
			locationList.setVisibility(View.GONE);
			listShown = false;			
		}
		else{
			locationList.setVisibility((locationList.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE));
			listShown = (locationList.getVisibility() == View.VISIBLE ? true : false);
			if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE) {
				// Sets the focus to the open location without notifyDataSetChanged, so the
				// highlight refreshes only on the next redraw of the list.
				adapter.focusPosition = selectedPosition;
			} else {
				//reset adapter focus
				if(null != adapter && null != adapter) {	
					adapter.focusPosition = -1;
					adapter.notifyDataSetChanged();
				}
			}
			
		}
		
	}

	@Override
	public void performSearch(String query) {
		// Closes the panel and list before searching. The progress bar is shown only for a query
		// that is not blank.
		hideDetails();
		locationList.setVisibility(View.GONE);
		listShown = false;
		/*
		 * Also show the progress bar when search is performed.. 
		 */
		if(query != null && !query.trim().isEmpty()){
			progressBarLayout.setVisibility(View.VISIBLE);
		}
		super.performSearch(query);
	}

	@Override
	public void resetLocationState() {
		hideDetails();
		locationList.setVisibility(View.GONE);
		listShown = false;
		locationList.setVisibility(View.GONE);
		super.resetLocationState();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	return rootView = wrapInflater(inflater).inflate(R.layout.map_common_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the progress bar again if a location lookup is still running when the view is
		// rebuilt.
		if (isRetrievingLocation && progressBarLayout != null) {
            progressBarLayout.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	public void onSearchVisibilityChanged(boolean visible) {		
		// pendingRestore stays true until both the activity and the map exist, so a later call can
		// still reopen the panel. A missing panel view returns early.
		if (pendingRestore) {
            if (getActivity() != null && googleMap != null) {
                detailsLayout = (FrameLayout) getActivity().findViewById(R.id.location_details);
                if (detailsLayout == null) {
                    return;
                }
                positionDetails(detailsLayout, this.selectedPosition);

                findViewById(R.id.location_details).setVisibility(View.VISIBLE);
                this.pendingRestore = false;
            }
            if (mapViewContainer != null) {
                mapViewContainer.setOnTouchListener(this);
            }

            // reset the adapter focus
            if (null != adapter) {
                if (null != adapter && null != locationList) {
                    adapter.focusPosition = this.selectedPosition;
                    adapter.notifyDataSetChanged();
                    locationList.setSelection(this.selectedPosition);
                }
            }
        }
    }

}
