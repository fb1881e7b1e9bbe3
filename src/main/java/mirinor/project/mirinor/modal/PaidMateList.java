/*
 * Pairs one mate code with a selected flag. Both are set by the constructor and can be changed
 * later through the setters, with no checks on the code.
 */
package mirinor.project.mirinor.modal;

public class PaidMateList {

    private String mate_code;
    private boolean is_selected;


    public PaidMateList(String mate_code, boolean is_selected){
        this.mate_code = mate_code;
        this.is_selected = is_selected;
    }

    public String getMate_code() {
        return mate_code;
    }

    public void setMate_code(String mate_code) {
        this.mate_code = mate_code;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

}
