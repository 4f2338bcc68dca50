/*
 * Declares how a host manages fragments: adding or replacing one in a container id under a tag,
 * showing or hiding it, and getting the visible fragment or the full list.
 */
package h.d0.a.d.fragment;

import android.support.v4.app.Fragment;

import android.support.annotation.IdRes;

import java.util.List;

/**
 * fragment管理接口
 */
public interface FragmentController {

    void addFragment(@IdRes int id, Fragment fragment, String TAG);

    void addFragment(@IdRes int id, Fragment fragment, String type, String TAG);

    void replaceFragment(@IdRes int id, Fragment fragment, String TAG);

    Fragment getVisibleFragment();

    void showFragment(Fragment fragment);

    void hideFragment(Fragment fragment);

    <T extends Fragment> T getFragmentIsShow(T fragment);

    List<Fragment> getFragmentList();
}
