/*
 * Mutable holder that a caller fills before sending a request and gets back with the reply or with
 * onNoNetwork. The caller can then tell which request answered, and for which item or row. None of
 * its setters are required. Unset ints read as 0, and unset strings and the holder read as null.
 */
package mirinor.project.mirinor.apirequest;

/**
 * Describes one API request (endpoint, method, caller's tag) and carries caller state back to
 * the ResponseDelegate with the reply.
 */
public class BaseRequestData {
    private int tag;
    private int tag2;
    private int serviceType;
    /**
     * An int that defaults to 0, so an unset position cannot be told apart from the first item.
     */
    private int pos;
    private String apiType;
    private String query;
    private String id;
    private String status;
    /**
     * Typed as Object, so whoever reads it must cast it back to the type it stored.
     */
    private Object viewHolder;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag2() {
        return tag2;
    }

    public void setTag2(int tag2) {
        this.tag2 = tag2;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(Object viewHolder) {
        this.viewHolder = viewHolder;
    }
}
