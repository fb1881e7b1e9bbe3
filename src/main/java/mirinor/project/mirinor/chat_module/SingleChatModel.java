package mirinor.project.mirinor.chat_module;

/**
 * One chat message, as sent with a receive or own-message socket event.
 */
public class SingleChatModel {

    private ChatModelList.Datum data;

    public ChatModelList.Datum getData() { return data; }
}
