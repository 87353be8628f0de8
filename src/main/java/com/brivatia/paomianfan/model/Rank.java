/*
 * Holds a host's positions in three charts, where 0 means unranked, and reports which chart ranks
 * the host best.
 */
package com.brivatia.paomianfan.model;

public class Rank extends BaseModel {

	private int gift;//礼物排行
	private int hot;//热度排行
	private int danmamku;//弹幕排行

	public int getGift() {
		return gift;
	}

	public void setGift(int gift) {
		this.gift = gift;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public int getDanmamku() {
		return danmamku;
	}

	public void setDanmamku(int danmamku) {
		this.danmamku = danmamku;
	}
	
	/**
	 * Gives the smaller nonzero value of gift and hot, or -1 when both are 0; for example, gift 0
	 * and hot 4 give 4.
	 */
	public int min(){
		if(gift == 0&&hot!=0)
			return hot;
		else if(hot == 0&&gift!=0)
			return gift;
		else if(hot !=0&&gift!=0)
			return gift<hot?gift:hot;
		else
			return -1;
	}
	
	//最好排名
	public int getBestRank(){

		// Returns 0 for gift, 1 for hot, 2 for danmamku and -1 when all three are 0. A tie with
		// danmamku goes to 2, so gift 3, hot 0, danmamku 3 gives 2.
		int i = -1;
		if(danmamku!=0&&min()!=-1){
			if(min()<danmamku){
				if(min() == gift){
					i = 0;
				}else{
					i = 1;
				}
			}else{
				i = 2;
			}
		}else if(danmamku!=0&&min()==-1){
			i = 2;
		}else if(danmamku==0&&min()!=-1){
			if(min() == gift){
				i = 0;
			}else{
				i = 1;
			}
		}
		return i;
	}
}
