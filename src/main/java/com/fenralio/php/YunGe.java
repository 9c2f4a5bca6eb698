/*
 * Static helpers shared by the screens: workspace and colour-file setup, toasts, recursive copy,
 * move and delete, zip4j extract and pack, and UTF-8 file reads and writes. The read and write
 * helpers swallow IOException, so callers get an empty string or no error at all.
 */
package com.fenralio.php;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class YunGe
{
	//编辑器颜色文件,顺序与Mainphp相同
	public static final String[] yanse={"shuzi","kuohao","jbjg","sysgjc","quanxian","zhushi","strings","blsm"};
	/**
	 * Default colours, matched to yanse by index.
	 */
	static final String[] moren={"#FF6D00","#795548","#1565C0","#6A1B9A","#00838F","#9E9E9E","#2E7D32","#C62828"};

	//新建工作区,备份文件夹和颜色文件
	public static void newgc(String currDir,String SDCard,Context context){
		new File(currDir).mkdirs();
		new File(SDCard+"/APHP/工程备份").mkdirs();
		String ysml=SDCard+"/Android/data/com.fenralio.app/";
		new File(ysml).mkdirs();
		for(int i=0;i<yanse.length;i++){
			// Only missing files get a default, so colours set in SetTings survive later calls.
			if(!new File(ysml+yanse[i]+".txt").exists())saveFile(moren[i],ysml+yanse[i]+".txt");
		}
	}

	public static Bitmap readBitMap(Context context,int resId){
		return BitmapFactory.decodeResource(context.getResources(),resId);
	}

	public static void ts(Context context,String text){
		Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
	}

	//复制文件或文件夹
	public static void copyFile(File from,File to) throws IOException{
		if(from.isDirectory()){
			to.mkdirs();
			// Folders are rebuilt under the target with the same names; Files.copy without options
			// throws if a target file already exists.
			for(File f:from.listFiles())copyFile(f,new File(to,f.getName()));
		}else{
			Files.copy(from.toPath(),to.toPath());
		}
	}

	//移动文件或文件夹
	public static void ydFile(File from,File to) throws IOException{
		// renameTo can fail, for example across file systems; in the copy-then-delete fallback the
		// source is kept if the copy throws.
		if(!from.renameTo(to)){
			copyFile(from,to);
			deleteFile(from);
		}
	}

	public static void newFolder(Context context,String path,String text){
		new File(path).mkdirs();
		ts(context,text);
	}

	public static void newFile(Context context,String path,String text) throws IOException{
		new File(path).createNewFile();
		ts(context,text);
	}

	//重命名
	public static void rename(Context context,String oldPath,String newPath,String text){
		new File(oldPath).renameTo(new File(newPath));
		ts(context,text);
	}

	//删除文件或文件夹
	public static void deleteFile(File file){
		// Children go first, because a folder must be empty to be deleted; listFiles is null for a
		// plain file, which ends the recursion.
		File[] files=file.listFiles();
		if(files!=null)for(File f:files)deleteFile(f);
		file.delete();
	}

	//解压
	public static void jiezip(String zipPath,String destDir,Context context) throws ZipException{
		new ZipFile(zipPath).extractAll(destDir);
		ts(context,"解压完成");
	}

	//把文件夹打包成zip
	public static void zipFolder(String dirPath,String zipPath,Context context) throws ZipException{
		new ZipFile(zipPath).addFolder(new File(dirPath));
		ts(context,"备份完成");
	}

	public static void saveFile(String text,String path){
		try{
			Files.write(new File(path).toPath(),text.getBytes(StandardCharsets.UTF_8));
		}catch(IOException e){
		}
	}

	public static String readFiles(String path){
		try{
			return new String(Files.readAllBytes(new File(path).toPath()),StandardCharsets.UTF_8);
		}catch(IOException e){
			return "";
		}
	}
}
