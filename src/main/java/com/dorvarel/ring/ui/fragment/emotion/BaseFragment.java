/*
 * Builds fragments by reflection from a class and an arguments Bundle, keeps those arguments in a
 * field from onCreate on, and shows one spinner progress dialog that is created on first use and
 * then reused.
 */
package com.dorvarel.ring.ui.fragment.emotion;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvarel.ring.R;

public class BaseFragment extends Fragment {

    // 参数
    protected Bundle arguments;
    private ProgressDialog progressDialog;

    /**
     * Needs an accessible no-argument constructor, since newInstance builds the object. The result
     * is cast to whatever T the caller expects, with no check that the class matches.
     */
    public static <T extends Fragment> T createFragment(Class fragmentClass, Bundle arguments) {
        Fragment fragment = null;

        try
        {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (java.lang.InstantiationException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        fragment.setArguments(arguments);
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subclasses can read the arguments field only after calling super.onCreate, because this
        // is where it is filled.
        this.arguments = getArguments();
    }


    public void showProgress(String message)
    {
        // The dialog is built once per fragment, and later calls only change its message and show
        // it again.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(getActivity());
            // 设置进度条风格，风格为圆形，旋转的
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgressDrawable(getResources().getDrawable(R.color.deep_blue));
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

}
