package mirinor.project.mirinor.modal;

import java.util.List;

/**
 * The get-matecode-types reply: the code types offered for 3- and 7-digit mate codes.
 */
public class GetMateCodeTypes {

    private List<String> type3;
    private List<String> type7;

    public List<String> getType3() { return type3; }
    public List<String> getType7() { return type7; }
}
