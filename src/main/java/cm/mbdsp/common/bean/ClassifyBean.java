/*
 * A label with a numeric id, a display name and a select flag that the picker toggles to mark the
 * chosen one.
 */
package cm.mbdsp.common.bean;

/**
 * A channel label of the classify pickers; id 0 stands for "unlimited".
 */
public class ClassifyBean {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
