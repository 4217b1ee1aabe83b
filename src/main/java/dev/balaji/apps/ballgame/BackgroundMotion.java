package dev.balaji.apps.ballgame;

public class BackgroundMotion extends PlayGame{

	int x = 0;
	int dx = 1;

	protected void update() {
		//background motion X update
		x+=dx;
		// Wraps to zero on reaching totalWidth; exact equality works because dx steps by one.
		if(x==totalWidth){
			x=0;
		}
	}

}
