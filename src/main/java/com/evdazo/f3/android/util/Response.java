/*
 * Posts form values with the shared OkHttp client and parses the reply body as an XML DOM on
 * OkHttp's thread. It then passes the document to parseXML, which subclasses override to read
 * their own nodes. The base parseXML only fills the Result flag into a new Response. execute
 * ignores parseXML's return value, so a subclass must keep what it reads itself. Network and parse
 * errors are only logged, and the caller receives no callback either way.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.evdazo.f3.android.corea.manager.HttpManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An XML reply of the module server, {@code <Response><Result>1</Result>…</Response>}. Subclasses
 * read their own nodes in parseXML; execute posts a form and hands the parsed reply to it.
 */
public class Response {

    private Object tag;
    private boolean result;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Fills response from the document's Result node: "1" or "true" is a positive result.
     */
    public void getDefaultNode(Document document, Response response) {
        NodeList nodes = document.getElementsByTagName("Result");
        // Only the first Result element counts. For example, " 1 " trims to "1", which is true,
        // and "TRUE" is true too, while "0", "yes" or a missing node give false.
        String value = nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
        response.result = "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public Response parseXML(Document document) {
        Response response = new Response();
        getDefaultNode(document, response);
        return response;
    }

    /**
     * Posts the values as a form off the main thread and parses the XML reply.
     */
    public void execute(String url, ContentValues values) {
        HttpManager.getClient().newCall(ResponseJsonClient.request(url, values))
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        LogManager.logEx(e);
                    }

                    @Override
                    public void onResponse(com.squareup.okhttp.Response response) {
                        try {
                            Document document = DocumentBuilderFactory.newInstance()
                                    .newDocumentBuilder().parse(response.body().byteStream());
                            parseXML(document);
                        } catch (Exception e) {
                            LogManager.logEx(e);
                        }
                    }
                });
    }
}
