/*
 * A page reached through its router path. It inflates a bound layout whose back control finishes
 * the host activity, and its view lifecycle hooks do nothing.
 */
package com.minoto.biz.personal.ui.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.personal.databinding.QlovePersonalFragmentUnregisterBinding;

@Route(path = "/qlove_personal/page/unregister_fragment")
public class UnregisterFragment extends BaseFragment {
    private QlovePersonalFragmentUnregisterBinding binding;

    @Nullable
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with no parent container, so the layout's root layout params are not resolved
        // against a parent.
        binding = QlovePersonalFragmentUnregisterBinding.inflate(LayoutInflater.from(getContext()));
        binding.back.setOnClickListener(view -> {
            // The fragment may already be detached when the click arrives. In that case
            // getActivity is null and the tap is ignored.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onViewDestroyed() {

    }
}
