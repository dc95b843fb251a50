package app.rules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormelin.databinding.Vip2RuleItemBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

/**
 * The rules list of a pay page (the coin bundle page's rules): each rule's title, then its text.
 */
public class RulesAdapter extends ViewHolderAdapter<ProtocolData.Response_1030_Rule, RulesAdapter.RuleHolder> {

    public RulesAdapter(Context context, List<ProtocolData.Response_1030_Rule> rules) {
        super(context, rules);
    }

    @Override
    public RuleHolder createViewHolder(ViewGroup parent, int viewType) {
        return new RuleHolder(Vip2RuleItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public static class RuleHolder extends ViewHolderAdapter.ViewHolder<ProtocolData.Response_1030_Rule> {

        public final Vip2RuleItemBinding binding;

        public RuleHolder(Vip2RuleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindData(ProtocolData.Response_1030_Rule rule) {
            binding.title.setText(rule.Title);
            binding.content.setText(rule.Content);
        }
    }
}
