/*
 * Holds one quiz option, with its letter label in select and its text in answer, as read by
 * SelectAnswerAdapter.
 */
package cm.mbdsp.video.bean;

/**
 * One option of a video quiz: its letter ("A:") and its text.
 */
public class AnswerBean {
    private String select;
    private String answer;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
