/*
 * Shows a form with a numeric UID field, a password field and two commands. Back returns to the
 * statistics screen, and upload passes both entered strings to a new ScoreUploader started on its
 * own thread.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class UploadForm extends Form implements CommandListener {

    private TextField uidField;
    private TextField passwordField;
    private Command backCommand = new Command("返回", Command.BACK, 1);
    private Command uploadCommand = new Command("上传", Command.ITEM,
            1);

    public UploadForm() {
        super("上传战绩");
        // UID最长10个字符，密码最长114个字符
        uidField = new TextField("UID", "", 10, TextField.NUMERIC);
        passwordField = new TextField("密码", "", 114, TextField.PASSWORD);
        
        append("上传战绩到Acme游戏社区，较好的战绩会在排行榜上显示");
        append(uidField);
        append(passwordField);
        
        addCommand(backCommand);
        addCommand(uploadCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable screen) {
        if (command == backCommand) {
            GameScreenManager.showStatsScreen();
        } else if (command == uploadCommand) {
            // The strings are read when the command fires. Each press starts another thread, and
            // commandAction returns without waiting for it.
            ScoreUploader uploader = new ScoreUploader(uidField.getString(), passwordField.getString());
            Thread runner = new Thread(uploader);
            runner.start();
        }
    }
}
