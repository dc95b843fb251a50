package com.tormelin.zone.bookstore;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.R;
import com.tormelin.databinding.LayoutBookStoreH7AttachBinding;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The bar that floats over the end-of-book page for the recommended book scrolled past: a tap on
 * it goes on reading that book. The bar is inflated from its stub when first bound or shown.
 */
public class H7AttachHolder {

    public interface OnBookClickListener {
        void onBookClick(ProtocolData.EndChapterBookInfoDto dto);
    }

    public final ViewStub stub;
    public OnBookClickListener listener;
    public LayoutBookStoreH7AttachBinding binding;
    public ProtocolData.EndChapterBookInfoDto data;

    public H7AttachHolder(ViewStub stub, OnBookClickListener listener) {
        this.stub = stub;
        this.listener = listener;
        stub.setLayoutResource(R.layout.layout_book_store_h7_attach);
    }

    private LayoutBookStoreH7AttachBinding inflate() {
        if (binding == null) {
            binding = LayoutBookStoreH7AttachBinding.bind(stub.inflate());
            binding.continueText.setText(R.string.bookdetail_continueread);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && data != null) {
                        listener.onBookClick(data);
                    }
                }
            });
        }
        return binding;
    }

    public ProtocolData.EndChapterBookInfoDto getData() {
        return data;
    }

    public void bindData(ProtocolData.EndChapterBookInfoDto dto) {
        this.data = dto;
        inflate();
    }

    /** 0 hides the bar and stops its taps; the bar keeps its place in the layout. */
    public void setAlpha(float alpha) {
        if (binding == null && alpha <= 0f) {
            return;
        }
        View root = inflate().getRoot();
        root.setAlpha(alpha);
        root.setClickable(alpha > 0f);
        root.setEnabled(alpha > 0f);
    }

    public void destroy() {
        listener = null;
        data = null;
    }
}
