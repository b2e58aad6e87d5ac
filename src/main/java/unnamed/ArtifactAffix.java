/*
 * Holds one rolled artifact stat as a type and a level, and looks up its value in a table with
 * five levels per type.
 */
package unnamed;

public final class ArtifactAffix {
	public byte statType; // 攻击%，攻击，防御%，防御，生命%，生命，元素充能效率，暴击率，暴击伤害
	public byte statLevel;

	private static double[] valueTable = { 0.05, 0.09, 0.14, 0.21, 0.35, // 攻击%
			35, 41, 53, 81, 101, // 攻击
			0.05, 0.12, 0.21, 0.35, 0.41, // 防御%
			31, 47, 62, 84, 93, // 防御
			0.07, 0.14, 0.18, 0.22, 0.28, // 生命%
			101, 201, 502, 903, 1024, // 生命
			0.05, 0.09, 0.15, 0.21, 0.33, // 元素充能效率
			0.04, 0.08, 0.16, 0.21, 0.28, // 暴击率
			0.08, 0.14, 0.21, 0.27, 0.35, 0.47 }; // 暴击伤害

	public static final String[] statLabels = { "攻击力%", "攻击力", "防御力%", "防御力", "生命值%", "生命值", "元素充能效率", "暴击率", "暴击伤害" };

	public final double getValue() {
		// statType picks a row and statLevel a column; type 1 at level 2 reads index 7, which is
		// 53.
		return valueTable[5 * this.statType + this.statLevel];
	}
}
