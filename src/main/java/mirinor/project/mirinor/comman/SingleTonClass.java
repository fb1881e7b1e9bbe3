/*
 * Process-wide in-memory holder for the latest earth data list, home feed, post and chat thread
 * list. Any code that calls getInstance can read them back. Setters store the passed objects
 * themselves, so later changes to those objects show through the getters. clearAllData resets all
 * four fields to null.
 */
package mirinor.project.mirinor.comman;

import java.util.ArrayList;

import mirinor.project.mirinor.chat_module.ChatThreadList;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.HomeFeedList;
import mirinor.project.mirinor.modal.MyPost;

public class SingleTonClass {
    private static SingleTonClass singleTonClass;
    private ArrayList<EarthModel.Datum> arrayList;
    private HomeFeedList homeFeedList;
    private MyPost myPost;
    private ChatThreadList chatThreadList ;

    /**
     * Created on the first call without locking, and the same instance is returned afterwards.
     */
    public static SingleTonClass getInstance(){
        if(singleTonClass==null){
            singleTonClass= new SingleTonClass();
        }
        return singleTonClass;
    }


    public void setEarthData(ArrayList<EarthModel.Datum> arrayList){
        this.arrayList= arrayList;
    }

    /**
     * Returns null until setEarthData is called, and again after clearAllData.
     */
    public ArrayList<EarthModel.Datum> getEarthList(){

        return arrayList;
    }


    public void setHomeFeedList(HomeFeedList homeFeedList){
        this.homeFeedList= homeFeedList;
    }


    public HomeFeedList getHomeFeedList(){

        return homeFeedList;
    }



    public MyPost getMyPost(){

        return  myPost;
    }
    public void setMyPost(MyPost myPost){
        this.myPost=myPost;

    }

    public void setChatThreadList(ChatThreadList chatThreadList){
        this.chatThreadList=chatThreadList;
    }
    public ChatThreadList getChatThreadList(){
        return chatThreadList;
    }
    /**
     * Nulls all four held values. The instance itself stays, so getInstance keeps returning it.
     */
    public void clearAllData()
    {

        this.setChatThreadList(null);
        this.setMyPost(null);
        this.setHomeFeedList(null);
        this.setEarthData(null);

    }
}
