/*
 * Shows one assessment question from its arguments: an int "index" and a serializable
 * AssessQuestion. The index picks the image background from a typed resource array. The title and
 * options are shown, and option clicks go to an OptionClickListener that is given this fragment.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.ImageView;
import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.ui.widget.GroupButtonView;

public class BaseQuestionFragment extends Fragment {

    private ImageView questionImage;
    private TextView descView;
    /**
     * These fields have package access, so other classes in this package can reach them through
     * the fragment.
     */
    GroupButtonView optionsView;
    LinearLayout msgLayout;
    TextView msgView;

    private int index;
    AssessQuestion question;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_question,container,false);

        questionImage = (ImageView) rootView.findViewById(R.id.iv_question);
        descView = (TextView) rootView.findViewById(R.id.tv_question_desc);
        optionsView = (GroupButtonView) rootView.findViewById(R.id.gbv_options);
        msgLayout = (LinearLayout) rootView.findViewById(R.id.ll_msg);
        msgView = (TextView) rootView.findViewById(R.id.tv_msg);

        Bundle args = getArguments();

        index = args.getInt("index");
        question = (AssessQuestion) args.getSerializable("question");

        TypedArray bgs = getResources().obtainTypedArray(R.array.assessment_question_bgs);
        // The index must lie within assessment_question_bgs. -1 is returned when that entry is not
        // a resource reference.
        questionImage.setBackgroundResource(bgs.getResourceId(index,-1));
        // A TypedArray must be recycled once read and must not be used afterwards, so the id is
        // read first.
        bgs.recycle();

        descView.setText(question.getTitle());

        optionsView.setOptions(question.getOptions());

        optionsView.setOnGroupBtnClickListener(new OptionClickListener(this));
        return rootView;
    }
}
