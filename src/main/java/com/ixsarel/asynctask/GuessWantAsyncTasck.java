/*
 * Fetches a document through NetHelper on a worker thread, parses it as XML into Game entries, and
 * on the UI thread matches those entries against the apps the user installed. An entry is kept
 * when its cabname equals an installed package name but its glname equals no installed app label.
 * If any entries are kept, they are shown in a MyDialog3. An empty fetch or a failed parse ends
 * the task quietly, with no dialog and no toast.
 */
package com.ixsarel.asynctask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.ixsarel.activity.R;
import com.ixsarel.myView.MyDialog3;
import com.ixsarel.net.NetHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GuessWantAsyncTasck extends AsyncTask<Void, Void, String>{
	Context context;
	Handler handler;

	public GuessWantAsyncTasck(Context context,Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		// Runs off the UI thread. The result may be null or empty, and onPostExecute checks for
		// both.
		String result = NetHelper.getInstance().getData_guessWant();
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		// Unlike the other tasks, a failed fetch shows no message here.
		if(result == null || result.length() == 0){
			return;
		}
		// paseXML returns null on any parse exception, so a partly valid document yields nothing
		// at all.
		List<Game> list_net = paseXML(result);
		if(list_net == null){
			return;
		}
		
		ArrayList<HashMap<String, String>> list_phone = getInstallApplication();
		List<HashMap<String, String>> list  = new ArrayList<HashMap<String,String>>();
		
		///找到用户已安装的、有攻略的游戏
		for(HashMap<String, String> map_phone : list_phone){
			for(Game game : list_net){
				// game.getCabname() is null when a cab had no cabname child, and equals(null) is
				// false, so such entries never match. Two Game entries with the same cabname both
				// produce a map.
				if(map_phone.get("pName").equals(game.getCabname())){
					// The map keys glname and glurl are the only values handed on to MyDialog3.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("glname", game.getGlname());
					map.put("glurl", game.getGlurl());
					
					
					System.out.println("手机安装了该游戏: "+game.getGlname()+"  = = = = = =" + game.getGlurl());
					
					list.add(map);
				}
			}
		}

		List<HashMap<String, String>> list_last = new ArrayList<HashMap<String, String>>();
		
		///找到用户安装了微乐攻略所支持的游戏，但是用户没有安装攻略的游戏
		for( int i = 0; i< list.size(); i++){
			boolean bool = false;
			String str = list.get(i).get("glname");
			for(int j = 0; j < list_phone.size(); j++){
				// Compares against the label stored under "name", not against the package name.
				if(str.equals(list_phone.get(j).get("name"))){
					bool = true;
					break;
				}
			}
			if(!bool){
				list_last.add(list.get(i));
			}
		}
		
		for(int i = 0; i< list_last.size(); i++){
			System.out.println("手机安装了该游戏，但没有安装微乐攻略: "+list_last.get(i).get("glname")+ "  |||  " +list_last.get(i).get("glurl"));
		}
		
		// The dialog appears only when at least one entry survives both passes.
		if(list_last.size() > 0){
			new MyDialog3(context,R.style.MyDialog,list_last).show();
		}
	}
	
	/**
	 * Builds one map per installed package, holding its label under "name" and its package name
	 * under "pName". Packages without a versionName and packages with the FLAG_SYSTEM bit set are
	 * left out.
	 */
	public ArrayList<HashMap<String, String>> getInstallApplication(){
		ArrayList<HashMap<String, String>> list_recommend = new ArrayList<HashMap<String, String>>();
		
		PackageManager pm = context.getPackageManager();
		////获取该用户安装的所有应用
		List<PackageInfo> list = pm.getInstalledPackages(0);
		for (int i=0; i<list.size(); i++)
        {
            PackageInfo p = list.get(i);
            String pName = p.packageName;
            // Packages that report no versionName are skipped before their flags are read.
            if(p.versionName == null){
            	continue;
            }
            ApplicationInfo appInfo = p.applicationInfo;
            // Any nonzero FLAG_SYSTEM bit excludes the package from the returned list.
            if( (appInfo.flags&ApplicationInfo.FLAG_SYSTEM) > 0){
            	String name = appInfo.loadLabel(pm).toString();
            }else{	//// 安装软件
            	String name = appInfo.loadLabel(pm).toString();
            	
            	HashMap<String, String>map = new HashMap<String, String>();
            	map.put("name", name);
            	map.put("pName", pName);
            	list_recommend.add(map);
            }
        }
		
		return list_recommend;
	}
	
	  /**
	   * Converts src with the platform default charset and parses it with DOM. For each cab
	   * element, it reads the text of its cabname, glname and glurl child elements. Any exception
	   * returns null.
	   */
	  public List<Game> paseXML(String src)
	    {
	      try
	      {
	        List<Game> list = new ArrayList<Game>();
	        ByteArrayInputStream  in = new ByteArrayInputStream(src.getBytes());
	        // 实例化一个文档构建器工厂
	        DocumentBuilderFactory factory = DocumentBuilderFactory
	          .newInstance();
	        try
	        {
	          // Asks the parser to reject any document that contains a DOCTYPE declaration. A
	          // parser that lacks this feature throws ParserConfigurationException, which is
	          // ignored so that parsing still runs.
	          factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        }
	        catch (ParserConfigurationException ignored)
	        {
	          // 解析器不支持该特性时继续解析
	        }
	        // 通过文档构建器工厂获取一个文档构建器
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        // 通过文档构建器构建一个文档实例
	        Document dom = builder.parse(in);
	        // 获取文档根元素
	        Element root = dom.getDocumentElement();
	        // 获得所有cab节点
	        NodeList nodelist = root.getElementsByTagName("cab");
	        // getElementsByTagName finds cab elements at any depth below the root, in document
	        // order.
	        for (int i = 0; i < nodelist.getLength(); i++)
	        {
	        	Game game = new Game();
	          // 获得了第i个cab节点
	          Element cabNode = (Element) nodelist.item(i);
	          // 获得cab节点的所有子节点，这样，可以遍历所有的子节点，取出节点的名字，和节点值
	          NodeList childsNodes = cabNode.getChildNodes(); 

	          for (int j = 0; j < childsNodes.getLength(); j++)
	          {
	            Node node = childsNodes.item(j);
	            // Whitespace text nodes between the child elements are skipped, and only elements
	            // are examined.
	            if (node.getNodeType() == Node.ELEMENT_NODE)
	            {
	              // 按节点名字取值
	              Element childNode = (Element) node;

	              if ("cabname".equals(childNode.getNodeName()))
	              {
	            	  // An empty cabname element has no first child, so this throws, and the outer
	            	  // catch makes the whole parse return null.
	            	  game.setCabname(childNode.getFirstChild().getNodeValue());
	              }
	              else if ("glname".equals(childNode.getNodeName()))
	              {
	            	  game.setGlname(childNode.getFirstChild().getNodeValue());
	              }
	              else if ("glurl".equals(childNode.getNodeName()))
	              {
	            	  game.setGlurl(childNode.getFirstChild().getNodeValue());
	              }
	            }
	          }
	          // A cab with none of the three children is still added, with all of its fields null.
	          list.add(game);
	        }
			in.close();	
	        return list;
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        return null;
	      }
	    }
	  
	  	/**
	  	 * Shows s as a short Toast on the stored context.
	  	 */
	  	public void pop(String s){
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
		}

	/**
	 * Holds the three text values read from one cab element. Each value is null until its setter
	 * runs.
	 */
	class Game{
		private String cabname;
		private String glname;
		private String glurl;
		public String getCabname() {
			return cabname;
		}
		public void setCabname(String cabname) {
			this.cabname = cabname;
		}
		public String getGlname() {
			return glname;
		}
		public void setGlname(String glname) {
			this.glname = glname;
		}
		public String getGlurl() {
			return glurl;
		}
		public void setGlurl(String glurl) {
			this.glurl = glurl;
		}
		
	}

}
