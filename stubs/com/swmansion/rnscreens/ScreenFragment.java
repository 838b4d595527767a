// Stand-in for react-native-screens (not the library's code): the fragment that holds one React Native
// screen. The app only checks whether an attached fragment is one.
package com.swmansion.rnscreens;

import androidx.fragment.app.Fragment;

public class ScreenFragment extends Fragment {
    public ScreenFragment() {
    }
}
