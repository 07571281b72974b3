/*
 * Renders Question objects either as a single answer text or as a numbered list of question texts,
 * and reports clicks to an OnClickQuestionListener. setQuestions discards the previous content and
 * has init build one inner vertical LinearLayout, which onLayout places inset from the left. Each
 * clickable TextView carries its Question as its tag, and onClick reads that tag back and hands
 * the Question to the listener.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.model.Question;
import vellatec.android.utils.UnitUtil;

import java.util.ArrayList;

public class QuestionView extends LinearLayout implements View.OnClickListener {
	public QuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public QuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public QuestionView(Context context) {
		super(context);
		this.context = context;
	}

	ArrayList<Question> questions;

	Context context;

	/**
	 * Each call replaces the inner layout, the only child, which onLayout positions.
	 */
	public void setQuestions(ArrayList<Question> questions) {
		this.questions = questions;
		removeAllViews();
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LinearLayout realLayout = (LinearLayout) getChildAt(0);
		// The inner layout starts leftInset px from the left and fills the rest.
		realLayout.layout(leftInset, 0, getWidth(), getHeight());
		setPadding(5, 0, 5, 0);
	}

	/**
	 * Field initialisers run after the superclass constructor, so getContext and getResources are
	 * already usable here.
	 */
	int leftInset = UnitUtil.dp2px(getContext(), 60);
	int color = Color.parseColor("#157EFB");
	int color1 = getResources().getColor(R.color.topic_text);
	int rowHeight = UnitUtil.dp2px(getContext(), 40);

	private void init() {
		LinearLayout realLayout = new LinearLayout(context);
		realLayout.setOrientation(LinearLayout.VERTICAL);
		realLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(realLayout);
		TextView textView;
		// questions must be non-null, because setQuestions passes it straight through.
		int count = questions.size();
		// A single entry shows its answer; several entries show a clickable numbered list
		if (count == 1) {
			Question question = questions.get(0);
			textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setTextColor(color1);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setText(question.answer);
			// The single answer is clickable only when its questionid is "-1"; otherwise it is
			// plain text.
			if ("-1".equals(question.questionid)) {
				textView.setTag(question);
				textView.setOnClickListener(this);
			}
			realLayout.addView(textView);
			return;
		}

		for (int i = 0; i < count; i++) {
			textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setTextColor(color);
			// Numbering starts at 0, so three entries read 0、, 1、 and 2、.
			textView.setText(i + "、" + questions.get(i).question);
			textView.setTag(questions.get(i));
			textView.setOnClickListener(this);
			realLayout.addView(textView);
		}
	}

	@Override
	public void onClick(View view) {
		// Every view this listener is attached to was given a Question tag in init, so the cast
		// holds.
		Question question = (Question) view.getTag();
		// With no listener set, clicks are ignored.
		if (onClickQuestionListener != null) {
			onClickQuestionListener.onClickQuestion(question);
		}
	}

	OnClickQuestionListener onClickQuestionListener;

	public void setOnClickQuestionListener(
			OnClickQuestionListener onClickQuestionListener) {
		this.onClickQuestionListener = onClickQuestionListener;
	}

	public interface OnClickQuestionListener {
		public void onClickQuestion(Question question);
	}
}
