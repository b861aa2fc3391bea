/*
 * Models a question with four answer options lettered A to D, each with answer text and a selected
 * flag. The selected flag marks the right answer: setRightAnswer sets it by matching text, and
 * getRightAnswer reads it back.
 */
package cm.mbdsp.main.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionBean implements Serializable {

	private static final long serialVersionUID = 9156214636983412707L;
	private static final String[] OPTIONS = {"A", "B", "C", "D"};
	private String question;
	private final List<Options> ask = new ArrayList<>(4);

	public QuestionBean() {
		for (String option : OPTIONS) {
			ask.add(new Options(option));
		}
	}

	/**
	 * Copies the first four given options in order and fills missing slots with blank ones, e.g.
	 * two given options become those two plus new C and D.
	 */
	public QuestionBean(List<Options> ask) {
		boolean isFull = (ask.size() >= 4);
		for (int i = 0; i < 4; i++) {
			if (isFull || ask.size() > i) {
				this.ask.add(ask.get(i));
			} else {
				this.ask.add(new Options(OPTIONS[i]));
			}
		}
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<QuestionBean.Options> getAsk() {
		return ask;
	}

	/**
	 * Returns the first selected option, or null when none is selected.
	 */
	@Nullable
	public Options getRightAnswer() {
		Iterator<Options> iterator = ask.iterator();
		Options options;
		while (iterator.hasNext()) {
			options = iterator.next();
			if (options.isSelected) {
				return options;
			}
		}
		return null;
	}

	/**
	 * Selects every option whose text equals rightAnswer and clears the rest. TextUtils.equals
	 * treats two nulls as equal, so a null answer selects the options with no text set.
	 */
	public boolean setRightAnswer(String rightAnswer) {
		boolean found = false;
		for (Options item : ask) {
			if (TextUtils.equals(item.getAnwser(), rightAnswer)) {
				item.setSelected(true);
				found = true;
			} else {
				item.setSelected(false);
			}
		}
		return found;
	}

	public static class Options implements Serializable {

		private static final long serialVersionUID = -2707600643698903311L;

		private final String flag;
		private String mAnwser;
		private boolean isSelected;

		private Options(String flag) {
			this.flag = flag;
		}

		public String getFlag() {
			return flag;
		}

		public String getAnwser() {
			return mAnwser;
		}

		public void setAnwser(String mAnwser) {
			this.mAnwser = mAnwser;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
