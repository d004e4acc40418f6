/*
 * Turns a query-style string such as "?a=1&b=2" into a map of decoded keys and values, after
 * removing a given prefix. InitPara clears the earlier state, so one object can be refilled.
 * Lookups give "" for absent keys.
 */
package android.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UriParaMap
{
    private String tempUriString = "";
    private Map<String, String> paraMap = new HashMap<String, String>();

    public UriParaMap(String uriString, String startString)
    {
    	InitPara(uriString,startString);
    }
   
    public void InitPara(String uriString, String startString){
    	paraMap.clear();
    	tempUriString = "";
    	
    	// A null or empty input leaves the map empty and the stored string "".
    	if ( null != uriString && uriString.length() > 0)
        {
    		tempUriString = uriString;
            if ( startString != null && !startString.equals(""))
                tempUriString = tempUriString.replace(startString, "");

            formatPara(tempUriString);
    	}
    }
    
    /**
     * Splits "a=1&b=x%20y" into a→"1" and b→"x y". A duplicate key keeps its last value, and a
     * value with a malformed escape such as "100%" maps to "".
     */
    void formatPara(String paraString)
    {
        String[] paras = paraString.split("\\&");
        for (int i = 0; i < paras.length; i++)
        {
            String[] para = paras[i].split("\\=");

            // Only an exact key=value pair is decoded. "a=b=c" splits into three parts and "a="
            // into one, since split drops the trailing empty part, so both map the key to "".
            if ( para.length == 2)
            {
                try
                {
                    paraMap.put(para[0], URLDecoder.decode(para[1], "utf-8"));
                }
                catch (UnsupportedEncodingException | IllegalArgumentException e)
                {
                    paraMap.put(para[0], "");
                }
            }
            else
                 paraMap.put(para[0], "");
        }

    }
    
	public String getOriUri(Boolean isDecode)
	{
		String tmp = tempUriString;
		if(isDecode.equals(true))
		{
			try {
				// If decoding fails, the undecoded string is returned.
				return URLDecoder.decode(tmp, "utf-8");
			} catch (Exception e) {
			} 
		}

		return tmp;
	
	}

	public Map<String, String> getParaMap()
	{
		// The live map is returned, so a caller's changes show up in later lookups.
		return paraMap;
	}

	public String getParaValue(String key)
	{
		// An absent key and a key with an empty value both give "".
		if (paraMap.containsKey(key))
			return paraMap.get(key);
		else
			return "";
	}

}
